/*
 * Holds only a private raw HashMap field named cache.
 */
package com.solmeria.img;

import java.util.HashMap;
import java.util.Map;

public class ImageCache {

	private Map cache = new HashMap();

}
