package com.pelvarex;

class RefreshRunnable implements Runnable {
  final BBSdetials.RefreshTask holder;

  RefreshRunnable(BBSdetials.RefreshTask holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    // Reads commentData when run, not when posted.
    holder.outer.commentAdapter.setItems(holder.outer.commentData);
  }
}
