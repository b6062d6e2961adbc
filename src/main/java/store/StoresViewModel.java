package store;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import models.Store;

/**
 * The stores list, and whether the next fetch still shows its progress dialog (only the first does).
 */
public final class StoresViewModel extends ViewModel {
    public ArrayList<Store> stores = null;
    public Boolean showProgress = true;
}
