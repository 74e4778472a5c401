package com.garsarix.paysdk.permission;

public class PermissionException extends Exception {
    public PermissionException(String message) {
        super(message);
    }
}
