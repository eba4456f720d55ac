package com.app.mypoy;

public final class R {
}
