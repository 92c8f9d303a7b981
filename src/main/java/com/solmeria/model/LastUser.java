package com.solmeria.model;

/**
 * The parser's name for a recent winner of an event (LastUsers of Lot_EventInfo);
 * ProdfreeJiangInfo reads it as WinnerInfo.
 */
public class LastUser extends WinnerInfo {
}
