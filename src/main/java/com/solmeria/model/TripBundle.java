package com.solmeria.model;

/**
 * A template row: its header and up to three pieces.
 */
public class TripBundle {
	private SlotRecord header;
	private TemplatePiece firstLeg;
	private TemplatePiece secondLeg;
	private TemplatePiece thirdLeg;

	public SlotRecord getHeader() {
		return header;
	}

	public void setHeader(SlotRecord header) {
		this.header = header;
	}

	public TemplatePiece getFirstLeg() {
		return firstLeg;
	}

	public void setFirstLeg(TemplatePiece firstLeg) {
		this.firstLeg = firstLeg;
	}

	public TemplatePiece getSecondLeg() {
		return secondLeg;
	}

	public void setSecondLeg(TemplatePiece secondLeg) {
		this.secondLeg = secondLeg;
	}

	public TemplatePiece getThirdLeg() {
		return thirdLeg;
	}

	public void setThirdLeg(TemplatePiece thirdLeg) {
		this.thirdLeg = thirdLeg;
	}
}
