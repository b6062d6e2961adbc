/*
 * Holds a deal list, null until assigned, and an enabled flag starting true.
 */
package app.deal;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class DealViewModel extends ViewModel {
    public ArrayList deals = null;
    public Boolean enabled = true;
}
