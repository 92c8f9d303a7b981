/*
 * Holds a fixed width and height pair; reset does nothing, so calling it, as DismissClickListener
 * does, leaves both values unchanged.
 */
package com.solmeria.customerControl;

public class DialogSize {
	private int width;
	private int height;
	
    public void reset() {

    }
    
    public DialogSize(final int width, final int height) {
    	this.width = width;
    	this.height = height;
    }
    
    public int getWidth() {
    	return width;
    }
    
    public int getHeight() {
    	return height;
    }
}
