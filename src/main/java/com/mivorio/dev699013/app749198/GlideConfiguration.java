package com.mivorio.dev699013.app749198;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

/**
 * Leaves every other Glide builder setting at its default.
 */
public class GlideConfiguration implements a {
    @Override
    public final void a(f_2 builder) {
        // Prefer ARGB_8888 bitmaps when decoding.
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
