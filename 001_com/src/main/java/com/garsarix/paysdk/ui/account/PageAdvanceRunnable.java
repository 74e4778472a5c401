/*
 * Run on the UI thread, it moves the fragment's banner pager one position past its current item.
 */
package com.garsarix.paysdk.ui.account;

class PageAdvanceRunnable implements Runnable {

    final AutoScrollRunnable task;

    PageAdvanceRunnable(AutoScrollRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.bannerPager.setCurrentItem(task.fragment.bannerPager.getCurrentItem() + 1);
    }
}
