/*
 * Runs on its own thread during a page load, stepping a simulated progress value every 500 ms and
 * sending it through the client until the client's loading flag goes false.
 */
package com.tencent.mtt.game.internal.engine;

import com.tencent.mtt.log.access.Logs;

class LoadProgressTask implements Runnable
{
    final GamePageClient client;
    private float weight;

    LoadProgressTask(GamePageClient client)
    {
        this.client = client;
        this.weight = 0.0F;
    }

    private void publishProgress(int progress)
    {
        Logs.d("PageLoadProgress", "Progress: " + progress);
        // With progressOffset 20, a progress of 50 becomes 20 + 80 * 50 / 100 = 60.
        int relProgress = client.progressOffset + (100 - client.progressOffset) * progress / 100;
        client.sendProgress(relProgress);
    }

    public void run()
    {
        float wvProgress = 0.0F;
        boolean loaded = false;
        for (int i = 0; i < 100; i++)
        {
            if (!this.client.loading) {
            	loaded = true;
                break;
            }
            // Step i adds (100 - i) / 100, so the total reads 1 after one step, 9 after ten and
            // about 50 after all hundred.
            this.weight = ((100 - i) / 100.0F);
            wvProgress += this.weight;
            this.publishProgress((int)wvProgress);
            try
            {
                Thread.sleep(500L);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Leaving the loop through the flag counts as loaded; running all 100 steps, about 50
        // seconds, counts as a timeout and is reported as a load error.
        if (loaded)
        {
        	this.publishProgress(100);
        	if(this.client.mainHandler != null) {
        		this.client.mainHandler.post(new LoadEndTask(this.client));
        	}
        }
        else 
        {
	        Logs.d("GamePlayerWebViewClient", "Load Timeout");
	        this.client.failed = true;
	        this.client.loading = false;
	        this.client.notifyLoadError();
        }
    }
}
