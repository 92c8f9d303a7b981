/*
 * Fixed key strings held as package-visible instance fields, one per item attribute from Item_iid
 * to LastTime.
 */
package com.pelvarex;

public class TaobaoItemKeys {
	String itemIidKey="Item_iid";
	String titleKey="Title";
	String picUrlKey="Pic_Url";
	String approveStatusKey="Approve_Status";
	String delistTimeKey="Delist_Time";
	String nickKey="Nick";
	String couponEndTimeKey="Coupon_EndTime";
	String lastTimeKey="LastTime";
}
