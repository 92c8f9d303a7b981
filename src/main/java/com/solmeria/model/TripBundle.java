package com.solmeria.model;

/**
 * A template row: its header and up to three pieces.
 */
public class TripBundle {
	private SlotRecord header;
	private InvoiceRecord firstLeg;
	private InvoiceRecord secondLeg;
	private InvoiceRecord thirdLeg;

	public SlotRecord getHeader() {
		return header;
	}

	public void setHeader(SlotRecord header) {
		this.header = header;
	}

	public InvoiceRecord getFirstLeg() {
		return firstLeg;
	}

	public void setFirstLeg(InvoiceRecord firstLeg) {
		this.firstLeg = firstLeg;
	}

	public InvoiceRecord getSecondLeg() {
		return secondLeg;
	}

	public void setSecondLeg(InvoiceRecord secondLeg) {
		this.secondLeg = secondLeg;
	}

	public InvoiceRecord getThirdLeg() {
		return thirdLeg;
	}

	public void setThirdLeg(InvoiceRecord thirdLeg) {
		this.thirdLeg = thirdLeg;
	}
}
