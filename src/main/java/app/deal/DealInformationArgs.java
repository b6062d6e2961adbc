/*
 * Carries the arguments of the navigation action to the deal information activity as string values
 * in a map keyed by field name. Getters read and cast map entries. equals, hashCode and toString
 * walk the same eleven fields in the same fixed order: ID, image URL, seller, added date, title,
 * description, coupon, price, actual price, URL and is-general. equals compares key presence as
 * well as values, while hashCode and toString see only values, so an absent key and a key mapped
 * to null hash and print alike.
 */
package app.deal;

import com.lorvatix.BlackFriday.R;

import java.util.HashMap;

public final class DealInformationArgs {
    /**
     * Raw map filled through the public field; each getter casts its value to String, so a
     * non-String stored under one of the eleven keys makes that getter throw ClassCastException.
     */
    public final HashMap values = new HashMap();

    /**
     * Returns null both when the key is absent and when it maps to null; only equals tells the two
     * apart.
     */
    public final String getDealAddedDate() {
        return (String)this.values.get("dealAddedDate");
    }

    public final String getDealCoupon() {
        return (String)this.values.get("dealCoupon");
    }

    public final String getDealDescription() {
        return (String)this.values.get("dealDescription");
    }

    public final String getDealID() {
        return (String)this.values.get("dealID");
    }

    public final String getDealImageURL() {
        return (String)this.values.get("dealImageURL");
    }

    public final String getDealIsGeneral() {
        return (String)this.values.get("dealIsGeneral");
    }

    public final String getDealPrice() {
        return (String)this.values.get("dealPrice");
    }

    public final String getDealPriceActual() {
        return (String)this.values.get("dealPriceActual");
    }

    public final String getDealSeller() {
        return (String)this.values.get("dealSeller");
    }

    public final String getDealTitle() {
        return (String)this.values.get("dealTitle");
    }

    public final String getDealURL() {
        return (String)this.values.get("dealURL");
    }

    @Override
    public final int hashCode() {
        // Builds the hash as a chain over the eleven values with 31 as the multiplier, counting a
        // null value as 0; int overflow simply wraps around.
        int fieldHash;
        if (this.getDealID() != null) {
            fieldHash = this.getDealID().hashCode();
        } else {
            fieldHash = 0;
        }

        // Seeds the chain with 31, so an all-null instance still has a fixed nonzero prefix: a
        // null ID gives (0 + 31) * 31 = 961 before the image URL is added.
        fieldHash = (fieldHash + 31) * 31;
        int imageHash;
        if (this.getDealImageURL() != null) {
            imageHash = this.getDealImageURL().hashCode();
        } else {
            imageHash = 0;
        }

        // Each later value is added to the running result, which is then multiplied by 31, so
        // swapping two fields' values usually changes the hash.
        int result = (fieldHash + imageHash) * 31;
        if (this.getDealSeller() != null) {
            fieldHash = this.getDealSeller().hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        if (this.getDealAddedDate() != null) {
            fieldHash = this.getDealAddedDate().hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        if (this.getDealTitle() != null) {
            fieldHash = this.getDealTitle().hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        if (this.getDealDescription() != null) {
            fieldHash = this.getDealDescription().hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        if (this.getDealCoupon() != null) {
            fieldHash = this.getDealCoupon().hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        if (this.getDealPrice() != null) {
            fieldHash = this.getDealPrice().hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        if (this.getDealPriceActual() != null) {
            fieldHash = this.getDealPriceActual().hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        // The reset is needed because the following branch has no else; without it a null URL
        // would reuse the actual price's hash.
        fieldHash = 0;
        if (this.getDealURL() != null) {
            fieldHash = this.getDealURL().hashCode();
        }

        result = (result + fieldHash) * 31;
        if (this.getDealIsGeneral() != null) {
            fieldHash = this.getDealIsGeneral().hashCode();
        } else {
            fieldHash = 0;
        }

        // The action's resource id is added last, tying the hash to this navigation action.
        return (result + fieldHash) * 31 + R.id.action_home_fragment_to_deal_information_activity;
    }

    /**
     * Requires the exact same class, then for each field in turn requires matching key presence
     * and null-aware equal values, returning false at the first difference.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && this.getClass() == other.getClass()) {
            DealInformationArgs that = (DealInformationArgs)other;
            // Presence is checked before value because a key mapped to null and an absent key both
            // read as null through the getter.
            if (this.values.containsKey("dealID") != that.values.containsKey("dealID")) {
                return false;
            }
            // A null value here matches only a null value on the other side; a non-null one is
            // compared with String.equals.
            if (this.getDealID() != null ? !this.getDealID().equals(that.getDealID()) : that.getDealID() != null) {
                return false;
            }
            if (this.values.containsKey("dealImageURL") != that.values.containsKey("dealImageURL")) {
                return false;
            }
            if (this.getDealImageURL() != null ? !this.getDealImageURL().equals(that.getDealImageURL()) : that.getDealImageURL() != null) {
                return false;
            }
            if (this.values.containsKey("dealSeller") != that.values.containsKey("dealSeller")) {
                return false;
            }
            if (this.getDealSeller() != null ? !this.getDealSeller().equals(that.getDealSeller()) : that.getDealSeller() != null) {
                return false;
            }
            if (this.values.containsKey("dealAddedDate") != that.values.containsKey("dealAddedDate")) {
                return false;
            }
            if (this.getDealAddedDate() != null ? !this.getDealAddedDate().equals(that.getDealAddedDate()) : that.getDealAddedDate() != null) {
                return false;
            }
            if (this.values.containsKey("dealTitle") != that.values.containsKey("dealTitle")) {
                return false;
            }
            if (this.getDealTitle() != null ? !this.getDealTitle().equals(that.getDealTitle()) : that.getDealTitle() != null) {
                return false;
            }
            if (this.values.containsKey("dealDescription") != that.values.containsKey("dealDescription")) {
                return false;
            }
            if (this.getDealDescription() != null ? !this.getDealDescription().equals(that.getDealDescription()) : that.getDealDescription() != null) {
                return false;
            }
            if (this.values.containsKey("dealCoupon") != that.values.containsKey("dealCoupon")) {
                return false;
            }
            if (this.getDealCoupon() != null ? !this.getDealCoupon().equals(that.getDealCoupon()) : that.getDealCoupon() != null) {
                return false;
            }
            if (this.values.containsKey("dealPrice") != that.values.containsKey("dealPrice")) {
                return false;
            }
            if (this.getDealPrice() != null ? !this.getDealPrice().equals(that.getDealPrice()) : that.getDealPrice() != null) {
                return false;
            }
            if (this.values.containsKey("dealPriceActual") != that.values.containsKey("dealPriceActual")) {
                return false;
            }
            if (this.getDealPriceActual() != null ? !this.getDealPriceActual().equals(that.getDealPriceActual()) : that.getDealPriceActual() != null) {
                return false;
            }
            if (this.values.containsKey("dealURL") != that.values.containsKey("dealURL")) {
                return false;
            }
            if (this.getDealURL() != null ? !this.getDealURL().equals(that.getDealURL()) : that.getDealURL() != null) {
                return false;
            } else if (this.values.containsKey("dealIsGeneral") != that.values.containsKey("dealIsGeneral")) {
                return false;
            } else {
                // The last field's comparison is the result itself: both null, or equal strings.
                return this.getDealIsGeneral() != null ? this.getDealIsGeneral().equals(that.getDealIsGeneral()) : that.getDealIsGeneral() == null;
            }
        } else {
            return false;
        }
    }

    /**
     * Formats as the action name with its resource id, then each field as name=value in the
     * hashing order; null values print as the text null.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActionHomeFragmentToDealInformationActivity(actionId=");
        // The same resource id that ends the hashCode chain.
        builder.append(R.id.action_home_fragment_to_deal_information_activity);
        builder.append("){dealID=");
        builder.append(this.getDealID());
        builder.append(", dealImageURL=");
        builder.append(this.getDealImageURL());
        builder.append(", dealSeller=");
        builder.append(this.getDealSeller());
        builder.append(", dealAddedDate=");
        builder.append(this.getDealAddedDate());
        builder.append(", dealTitle=");
        builder.append(this.getDealTitle());
        builder.append(", dealDescription=");
        builder.append(this.getDealDescription());
        builder.append(", dealCoupon=");
        builder.append(this.getDealCoupon());
        builder.append(", dealPrice=");
        builder.append(this.getDealPrice());
        builder.append(", dealPriceActual=");
        builder.append(this.getDealPriceActual());
        builder.append(", dealURL=");
        builder.append(this.getDealURL());
        builder.append(", dealIsGeneral=");
        builder.append(this.getDealIsGeneral());
        builder.append("}");
        return builder.toString();
    }
}
