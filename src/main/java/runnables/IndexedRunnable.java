package runnables;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lorvatix.BlackFriday.R;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.crashreport.RateLimitedReporter;
import app.deal.DealInformationArgs;

/**
 * index 14: owner is the home fragment and arg the tapped deal's DealInformationArgs; opens the deal
 * screen with them. index 12: owner is a RateLimitedReporter and arg a latch; runs the reports still
 * queued on the reporter here, then counts the latch down.
 */
public final class IndexedRunnable implements Runnable {
    public final Object owner;
    public final int index;
    public final Object arg;

    public IndexedRunnable(Object owner, int index, Object arg) {
        this.owner = owner;
        this.index = index;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (index) {
            case 14:
                Bundle arguments = new Bundle();
                for (Object entry : ((DealInformationArgs) arg).values.entrySet()) {
                    Map.Entry value = (Map.Entry) entry;
                    arguments.putString((String) value.getKey(), (String) value.getValue());
                }
                NavHostFragment.findNavController((Fragment) owner)
                        .navigate(R.id.action_home_fragment_to_deal_information_activity, arguments);
                break;
            default:
                try {
                    Runnable pending;
                    while ((pending = (Runnable) ((RateLimitedReporter) owner).pendingQueue.poll()) != null) {
                        pending.run();
                    }
                } finally {
                    ((CountDownLatch) arg).countDown();
                }
        }
    }
}
