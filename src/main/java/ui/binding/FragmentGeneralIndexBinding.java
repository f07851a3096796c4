package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ro.ixtetec.ixtetec.R;
import ro.ixtetec.ixtetec.ui.views.AqiContainerLayout;

/**
 * Binding of fragment_general_index: the general index's level header, the period tabs and pages.
 */
public final class FragmentGeneralIndexBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AqiContainerLayout aqiContainer;
    public final ImageView iconView;
    public final ShimmerLayout loadingSkeleton;
    public final ViewPager2 pager;
    public final TabLayout tabLayout;
    public final TextView textviewIndexDescription;
    public final TextView textviewIndexTitle;

    public FragmentGeneralIndexBinding(LinearLayout rootView, AqiContainerLayout aqiContainer, ImageView iconView, ShimmerLayout loadingSkeleton, ViewPager2 pager, TabLayout tabLayout, TextView textviewIndexDescription, TextView textviewIndexTitle) {
        this.rootView = rootView;
        this.aqiContainer = aqiContainer;
        this.iconView = iconView;
        this.loadingSkeleton = loadingSkeleton;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.textviewIndexDescription = textviewIndexDescription;
        this.textviewIndexTitle = textviewIndexTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static FragmentGeneralIndexBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_general_index, null, false));
    }

    public static FragmentGeneralIndexBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.general_index_aqi_container;
            AqiContainerLayout aqi = ViewBindings.findChildViewById(view, id);
            if (aqi == null) break missingId;
            id = R.id.general_index_icon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) break missingId;
            id = R.id.general_index_loading_skeleton;
            ShimmerLayout skeleton = ViewBindings.findChildViewById(view, id);
            if (skeleton == null) break missingId;
            id = R.id.general_index_pager;
            ViewPager2 pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) break missingId;
            id = R.id.general_index_tabs;
            TabLayout tabs = ViewBindings.findChildViewById(view, id);
            if (tabs == null) break missingId;
            id = R.id.general_index_description;
            TextView description = ViewBindings.findChildViewById(view, id);
            if (description == null) break missingId;
            id = R.id.general_index_title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) break missingId;
            return new FragmentGeneralIndexBinding((LinearLayout) view, aqi, icon, skeleton, pager, tabs, description, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
