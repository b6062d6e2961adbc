/*
 * Adapts a list of deals to list rows and supports search filtering through a SearchFilter built
 * with this adapter. allDeals and visibleDeals start as the same list that the ArrayAdapter also
 * holds, so clear and addAll on the adapter change what both fields see until visibleDeals is
 * reassigned. getCount and getView read visibleDeals, so whatever code replaces that field decides
 * which rows show. Each row is inflated fresh, with its image loaded through Picasso and its
 * prices formatted.
 */
package app.deal;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvatix.BlackFriday.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import models.Deal;

import search.SearchFilter;

import utils.AppUtils;

public final class DealsAdapter extends ArrayAdapter<Deal> implements Filterable {
   public final Activity context;
   public final ArrayList<Deal> allDeals;
   public ArrayList<Deal> visibleDeals;
   /**
    * Field initializers run before the constructor body, so the SearchFilter receives this adapter
    * before allDeals and visibleDeals are assigned.
    */
   public final SearchFilter filter = new SearchFilter(this);

   public DealsAdapter(FragmentActivity activity, ArrayList<Deal> deals) {
      super(activity, R.layout.layout_home_deals_list, deals);
      this.context = activity;
      this.allDeals = deals;
      this.visibleDeals = deals;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = this.context.getLayoutInflater();
      // convertView is ignored and a new row is inflated on every call. With a null root the
      // attach flag has no effect, and the inflated row itself is returned.
      convertView = inflater.inflate(R.layout.layout_home_deals_list, null, true);
      ImageView dealImage = convertView.findViewById(R.id.dealImage);
      TextView dealSeller = convertView.findViewById(R.id.dealSeller);
      TextView dealAddedDate = convertView.findViewById(R.id.dealAddedDated);
      TextView dealTitle = convertView.findViewById(R.id.dealTitle);
      TextView dealCoupon = convertView.findViewById(R.id.dealCoupon);
      TextView dealPrice = convertView.findViewById(R.id.dealPrice);
      TextView dealActualPrice = convertView.findViewById(R.id.dealActualPrice);

      // Any failure, such as a null coupon or price, is only printed, and the row is returned with
      // whatever was set before the failure.
      try {
         RequestCreator request = Picasso.get().load(this.visibleDeals.get(position).imageUrl);
         // The placeholder shows until Picasso finishes loading the deal image.
         request.placeholder(R.mipmap.deal_placeholder);
         request.into(dealImage, null);
         String seller = this.visibleDeals.get(position).seller;
         String addedDate = this.visibleDeals.get(position).addedDate;
         String formattedDate = AppUtils.formatDate(addedDate);
         String title = this.visibleDeals.get(position).title;
         String coupon = this.visibleDeals.get(position).coupon;
         String price = this.visibleDeals.get(position).price;
         String actualPrice = this.visibleDeals.get(position).actualPrice;
         String isGeneral = this.visibleDeals.get(position).isGeneral;
         dealSeller.setText(seller);
         dealAddedDate.setText(formattedDate);
         dealTitle.setText(title);
         // The coupon text itself is never set here; the view is only hidden when the coupon is
         // empty.
         if(coupon.equals("")) {
            dealCoupon.setVisibility(View.GONE);
         }

         // The price view has three outcomes. "0.00" with isGeneral "1" hides it. "12.99" shows
         // "$12.99". "0", or "0.00" with isGeneral other than "1", shows "FREE".
         if(price.equals("0.00") && isGeneral.equals("1")) {
            dealPrice.setVisibility(View.GONE);
         } else if(!price.equals("0.00") && !price.equals("0")) {
            dealPrice.setText(String.format("$%s", price));
         } else {
            dealPrice.setText("FREE");
         }

         // The original price shows unless actualPrice is "0.00" or "0".
         if(!actualPrice.equals("0.00") && !actualPrice.equals("0")) {
            dealActualPrice.setText(String.format("$%s", actualPrice));
         } else {
            dealActualPrice.setVisibility(View.GONE);
         }

         // The strike-through is applied even when the view was hidden just above.
         dealActualPrice.setPaintFlags(dealActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return convertView;
   }

   @Override
   public Filter getFilter() {
      return this.filter;
   }

   public int getCount() {
      try {
         return this.visibleDeals.size();
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }
}
