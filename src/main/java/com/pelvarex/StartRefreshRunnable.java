/*
 * Builds a fresh RefreshTask on the JiangListFragment each run, keeps it in refreshTask and
 * executes it.
 */
package com.pelvarex;

class StartRefreshRunnable
implements Runnable
{

@Override
public void run()
{
fragment.refreshTask = fragment.new RefreshTask();
fragment.refreshTask.execute(new Void[] {
null
});
}

final JiangListFragment fragment;

StartRefreshRunnable(JiangListFragment jianglistfragment)
{
fragment = jianglistfragment;
}
}
