package com.garsarix.paysdk.qzone;

public interface CompleteListener {
 void onComplete();
}
