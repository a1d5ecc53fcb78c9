package com.rensatec.rpdf.document.subsamplincscaleimageview.decoder;

import java.lang.reflect.InvocationTargetException;

/**
 * A factory that creates a decoder instance.
 */
public interface DecoderFactory<T> {

    /**
     * Builds a new decoder on each call; the checked exceptions allow implementations that create
     * instances through reflection.
     */
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
