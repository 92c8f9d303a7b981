package com.pelvarex;

class RefreshRunnable implements Runnable {
  final BBSdetials.RefreshCommentsTask holder;

  RefreshRunnable(BBSdetials.RefreshCommentsTask holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    // Reads currentPage when run, not when posted.
    holder.outer.adapter.update(holder.outer.currentPage);
  }
}
