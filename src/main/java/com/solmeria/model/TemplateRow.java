/*
 * Groups one SlotRecord header with up to three TemplatePiece references. Any piece left unset
 * stays null, so a reader must null-check each piece before use.
 */
package com.solmeria.model;

/**
 * A template row: its header and up to three pieces.
 */
public class TemplateRow {
	/**
	 * The header and pieces are held by reference, so changing a piece after setting it also
	 * changes what the row returns.
	 */
	private SlotRecord header;
	private TemplatePiece firstPiece;
	private TemplatePiece secondPiece;
	private TemplatePiece thirdPiece;

	public SlotRecord getHeader() {
		return header;
	}

	public void setHeader(SlotRecord header) {
		this.header = header;
	}

	public TemplatePiece getFirstPiece() {
		return firstPiece;
	}

	public void setFirstPiece(TemplatePiece firstPiece) {
		this.firstPiece = firstPiece;
	}

	public TemplatePiece getSecondPiece() {
		return secondPiece;
	}

	public void setSecondPiece(TemplatePiece secondPiece) {
		this.secondPiece = secondPiece;
	}

	public TemplatePiece getThirdPiece() {
		return thirdPiece;
	}

	public void setThirdPiece(TemplatePiece thirdPiece) {
		this.thirdPiece = thirdPiece;
	}
}
