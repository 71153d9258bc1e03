package com.mivato.kmptoolkit.kmptoolkit;

public final class R {
    private R() {

    }
}
