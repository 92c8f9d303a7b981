package com.Zxing.decode;

import com.b.b.a_2;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Groups of barcode formats used as the default decode hints.
 */
final class DecodeFormats {

  /**
   * Compiled once and held as a static field, so the regex is not rebuilt on each use.
   */
  private static final Pattern COMMA_PATTERN = Pattern.compile(",");
 
  static final Vector<a_2> PRODUCT_FORMATS;
  static final Vector<a_2> ONE_D_FORMATS;
  static final Vector<a_2> QR_CODE_FORMATS;
  static final Vector<a_2> DATA_MATRIX_FORMATS;
  static {
    PRODUCT_FORMATS = new Vector<a_2>(5);
    PRODUCT_FORMATS.add(a_2.d);
    PRODUCT_FORMATS.add(a_2.c);
    PRODUCT_FORMATS.add(a_2.f);
    PRODUCT_FORMATS.add(a_2.e);
    PRODUCT_FORMATS.add(a_2.m);
    
    // Capacity is the five product formats plus the four added below, so the vector never has to
    // grow.
    ONE_D_FORMATS = new Vector<a_2>(PRODUCT_FORMATS.size() + 4);
    ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    ONE_D_FORMATS.add(a_2.i);
    ONE_D_FORMATS.add(a_2.j);
    ONE_D_FORMATS.add(a_2.h);
    ONE_D_FORMATS.add(a_2.l);
    
    QR_CODE_FORMATS = new Vector<a_2>(1);
    QR_CODE_FORMATS.add(a_2.a);
    DATA_MATRIX_FORMATS = new Vector<a_2>(1);
    DATA_MATRIX_FORMATS.add(a_2.b);
  }
}
