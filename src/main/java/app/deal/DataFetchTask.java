/*
 * Downloads JSON text for one of two screens off the UI thread and applies it on the UI thread.
 * Mode 0 pairs with a HomeFragment showing deals, and any other mode with a StoresFragment showing
 * stores. Every switch casts the target by that pairing. onPreExecute may show a progress dialog,
 * and doInBackground downloads the first URL. onPostExecute hands the text to processResult, which
 * validates it, saves it to a private file, refills the screen's adapter and closes the dialog.
 */
package app.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.ui.home.HomeFragment;
import com.lorvatix.BlackFriday.ui.stores.StoresFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import models.Deal;
import models.Store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppUtils;

public final class DataFetchTask extends AsyncTask {
   public final Fragment target;
   public int mode;
   /**
    * Set only by onPreExecute, and only when the activity was attached and the view model flag was
    * on.
    */
   public ProgressDialog progressDialog;

   /**
    * The target's class must match the mode, or the casts in the callbacks throw
    * ClassCastException.
    */
   public DataFetchTask(int mode, Fragment target) {
      this.mode = mode;
      this.target = target;
   }

   public DataFetchTask(HomeFragment fragment) {
      this(0, fragment);
   }

   public DataFetchTask(StoresFragment fragment) {
      this(1, fragment);
   }

   /**
    * Both branches behave the same: read urls[0] line by line and end each line with a newline, so
    * a body of "a" then "b" becomes "a\nb\n". An empty array throws
    * ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
    */
   public String download(String... urls) {
      HttpURLConnection connection = null;
      BufferedReader reader = null;
      switch(this.mode) {
      case 0:
         try {
            connection = (HttpURLConnection)(new URL(urls[0])).openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();

            while(true) {
               String line = reader.readLine();
               if(line == null) {
                  // Returning from inside try still runs the finally block, so the connection is
                  // disconnected and the reader closed on success too.
                  return builder.toString();
               }

               builder.append(line);
               builder.append("\n");
            }
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if(connection != null) {
               connection.disconnect();
            }

            if(reader != null) {
               try {
                  reader.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }

         // Any IOException, such as a failed connection or an unreadable response, ends here with
         // null, which processResult treats as invalid.
         return null;
      default:
         try {
            connection = (HttpURLConnection)(new URL(urls[0])).openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();

            while(true) {
               String line = reader.readLine();
               if(line == null) {
                  return builder.toString();
               }

               builder.append(line + "\n");
            }
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if(connection != null) {
               connection.disconnect();
            }

            if(reader != null) {
               try {
                  reader.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }

         return null;
      }
   }

   /**
    * Runs on the UI thread via onPostExecute.
    */
   public void processResult(String result) {
      boolean isValidJson = true;
      switch(this.mode) {
      case 0:
         super.onPostExecute(result);
         HomeFragment homeFragment = (HomeFragment)this.target;
         // A null activity means the fragment is detached, so saving and the list refresh are
         // skipped. The dialog handling below still runs.
         if(homeFragment.getActivity() != null) {
            if(result != null) {
               try {
                  // Text counts as valid if it parses as either a JSON object or a JSON array; the
                  // parsed value is discarded. Null or unparsable text leaves both the saved file
                  // and the shown list as they were.
                  new JSONObject(result);
               } catch (JSONException e) {
                  try {
                     new JSONArray(result);
                  } catch (JSONException e2) {
                     Log.e("TAG 1", "Error occurred", e2);
                     isValidJson = false;
                  }
               }
            } else {
               isValidJson = false;
            }

            if(isValidJson) {
               Context context = homeFragment.getActivity();

               try {
                  // MODE_PRIVATE replaces the whole file. Write failures are ignored and the list
                  // update still happens.
                  OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput("deals.json", Context.MODE_PRIVATE));
                  writer.write(result);
                  writer.close();
               } catch (IOException e) {
               }

               // The adapter is cleared before adding, so the new deals replace the old rows
               // rather than being appended. The view model keeps the same list that the adapter
               // receives.
               JSONArray dealsArray = AppUtils.getJsonArray(result, "deals");
               homeFragment.dealsAdapter.clear();
               homeFragment.dealViewModel.deals = Deal.fromJsonArray(dealsArray);
               homeFragment.dealsAdapter.addAll(homeFragment.dealViewModel.deals);
               homeFragment.dealsAdapter.notifyDataSetChanged();
            }
         }

         // Runs whether or not the data was valid. Clearing the flag means a later task on this
         // view model shows no dialog unless something sets the flag again.
         if(homeFragment.dealViewModel.enabled) {
            homeFragment.dealViewModel.enabled = false;
            if(this.progressDialog.isShowing()) {
               this.progressDialog.hide();
               // Dismissed too, so its window doesn't leak; a destroyed activity has already
               // taken it away.
               if(homeFragment.getActivity() != null) {
                  this.progressDialog.dismiss();
               }
            }
         }

         if(homeFragment.getActivity() != null) {
            MainActivity activity = (MainActivity)homeFragment.getActivity();
            int launches = activity.prefs.getInt("number_of_launches", 0);
            int reviewRequests = activity.prefs.getInt("count_review_requested", 0);
            // The feedback prompt appears after a fetch, valid or not, once at least 3 launches
            // are stored and no review request has been counted. For example, 3 and 0 shows it,
            // while 5 and 1 does not.
            if(launches >= 3 && reviewRequests == 0) {
               activity.showAlertDialog("Quick Feedback", "Do you find this app useful and like it?", "Yes", "No, I don\'t like it", 1);
            }
         }
         break;
      default:
         super.onPostExecute(result);
         // Same flow as the deals branch, but it writes stores.json, reads the "response" key and
         // shows no feedback prompt.
         StoresFragment storesFragment = (StoresFragment)this.target;
         if(storesFragment.getActivity() != null) {
            if(result != null) {
               try {
                  new JSONObject(result);
               } catch (JSONException e) {
                  try {
                     new JSONArray(result);
                  } catch (JSONException e2) {
                     Log.e("TAG 1", "Error occurred", e2);
                     isValidJson = false;
                  }
               }
            } else {
               isValidJson = false;
            }

            if(isValidJson) {
               Context context = storesFragment.getActivity();

               try {
                  OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput("stores.json", Context.MODE_PRIVATE));
                  writer.write(result);
                  writer.close();
               } catch (IOException e) {
               }

               JSONArray storesArray = AppUtils.getJsonArray(result, "response");
               storesFragment.storesAdapter.clear();
               storesFragment.viewModel.stores = Store.fromJsonArray(storesArray);
               storesFragment.storesAdapter.addAll(Store.fromJsonArray(storesArray));
               storesFragment.storesAdapter.notifyDataSetChanged();
            }
         }

         if(storesFragment.viewModel.showProgress) {
            storesFragment.viewModel.showProgress = false;
            if(this.progressDialog.isShowing()) {
               this.progressDialog.hide();
               // Dismissed too, so its window doesn't leak; a destroyed activity has already
               // taken it away.
               if(storesFragment.getActivity() != null) {
                  this.progressDialog.dismiss();
               }
            }
         }
      }

   }

   @Override
   public Object doInBackground(Object[] params) {
      // The params cast requires the task to have been executed with a String array; only the
      // first element is used.
      switch(this.mode) {
      case 0:
         return this.download((String[])params);
      default:
         return this.download((String[])params);
      }
   }

   @Override
   public void onPostExecute(Object value) {
      String result = (String)value;
      switch(this.mode) {
      case 0:
         this.processResult(result);
         break;
      default:
         this.processResult(result);
      }

   }

   @Override
   public void onPreExecute() {
      switch(this.mode) {
      case 0:
         super.onPreExecute();
         HomeFragment homeFragment = (HomeFragment)this.target;
         // Cancelable means the user can dismiss the dialog, but with no cancel listener set, the
         // download keeps running.
         if(homeFragment.getActivity() != null && homeFragment.dealViewModel.enabled) {
            this.progressDialog = new ProgressDialog(homeFragment.getActivity());
            this.progressDialog.setMessage("Fetching latest deals...");
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
         }
         break;
      default:
         super.onPreExecute();
         StoresFragment storesFragment = (StoresFragment)this.target;
         if(storesFragment.getActivity() != null && storesFragment.viewModel.showProgress) {
            this.progressDialog = new ProgressDialog(storesFragment.getActivity());
            this.progressDialog.setMessage("Finding top stores...");
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
         }
      }

   }
}
