package com.garsarix.paysdk.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil
{

    FileUtil()
    {
    }

    public static FileUtil getInstance()
    {
        return FileUtilHolder.instance;
    }

    /**
     * Returns false both when the path already exists and when mkdirs fails.
     */
    public boolean ensureDirectory(String path)
    {
        File directory = new File(path);
        if (directory.exists())
        {
            return false;
        }
        return directory.mkdirs();
    }

    /**
     * A failed create is only printed, so the returned File may not exist.
     */
    public File createFileIfAbsent(String fileName)
    {
        File newFile = new File(fileName);
        if (!newFile.exists())
        {
            try
            {
                newFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return newFile;
    }

    public void writeStreamToFile(String fileName, InputStream is)
    {
        // Copies in 1024-byte chunks until read returns -1. Errors are printed, not rethrown, and
        // this method closes the caller's input stream.
        byte buf[] = new byte[1024];
        int len;
        BufferedOutputStream bos = null;
        try
        {
            // FileOutputStream without append truncates an existing file.
            bos = new BufferedOutputStream(new FileOutputStream(createFileIfAbsent(fileName)));
            while ((len = is.read(buf)) != -1)
            {
                bos.write(buf, 0, len);
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                is.close();
                if (bos != null)
                {
                    bos.flush();
                    bos.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

}
