/*
 * Holds a station card's views for its adapter. The constructor takes the views in layout order
 * and keeps them under role names, so the order of the arguments decides which view each field
 * gets.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ro.ixtetec.ixtetec.ui.views.AqiContainerLayout;

/**
 * Views of a station card (StationsAdapter), in the layout's id order. The guideline, the third
 * image and the sixth text are laid out but not kept.
 */
public final class ItemStationBinding implements ViewBinding {
    public final MaterialCardView root;
    public final AqiContainerLayout aqiContainer;
    public final ImageView favoriteButton;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView descriptionText;
    public final TextView distanceText;
    public final TextView aqiText;
    public final TextView lastUpdateText;

    /**
     * Position matters: the first image becomes favoriteButton and the second iconView, and the
     * first to fifth texts become name, description, distance, AQI and last update, in that order.
     * Swapping two arguments silently swaps the views the fields point to.
     */
    public ItemStationBinding(MaterialCardView root, AqiContainerLayout aqiContainer, Guideline guideline,
            ImageView firstImage, ImageView secondImage, ImageView thirdImage, TextView firstText,
            TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText) {
        this.root = root;
        this.aqiContainer = aqiContainer;
        this.favoriteButton = firstImage;
        this.iconView = secondImage;
        this.nameText = firstText;
        this.descriptionText = secondText;
        this.distanceText = thirdText;
        this.aqiText = fourthText;
        this.lastUpdateText = fifthText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
