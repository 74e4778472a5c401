package com.garsarix.paysdk.qzone;

class QzoneMarker {
}
