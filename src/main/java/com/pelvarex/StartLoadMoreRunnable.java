/*
 * Builds a new LoadMoreTask on the JiangListFragment each run, since an AsyncTask executes only
 * once, and starts it.
 */
package com.pelvarex;

class StartLoadMoreRunnable
	implements Runnable
{

	@Override
	public void run()
	{
		fragment.loadMoreTask = fragment.new LoadMoreTask();
		fragment.loadMoreTask.execute(new Void[] {
			null
		});
	}

	final JiangListFragment fragment;

StartLoadMoreRunnable(JiangListFragment jianglistfragment)
    {
        fragment = jianglistfragment;
    }
}
