/*
 * Shows Recommendation values as RecyclerView rows with an image and two lines of text.
 * onCreateViewHolder inflates the row layout, checks that the image and both text views exist and
 * wraps them in a SwitchableContainerBinding; onBindViewHolder then sets the icon drawable and
 * resolves the title and text string resources through the row's context. The list is held as
 * given and read on every count and bind.
 */
package app.ui.stations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ui.binding.SwitchableContainerBinding;

public final class RecommendationAdapter extends RecyclerView.Adapter {
    public final List<Recommendation> items;

    public RecommendationAdapter(List<Recommendation> items) {
        this.items = items;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecommendationViewHolder holder = (RecommendationViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Recommendation recommendation = this.items.get(position);
        Intrinsics.checkNotNullParameter(recommendation, "recommendation");
        ((ImageView)holder.binding.childView).setImageResource(recommendation.icon);
        holder.binding.value.setText(((RelativeLayout)holder.binding.childGroup).getContext().getString(recommendation.title));
        holder.binding.label.setText(((RelativeLayout)holder.binding.childGroup).getContext().getString(recommendation.text));
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // missingId always holds the id about to be looked up, so the exception below names the
        // first required child that is absent.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492955, parent, false);
        int missingId = 2131296573;
        ImageView image = (ImageView)ViewBindings.findChildViewById(view, 2131296573);
        if(image != null) {
            // The inflated root must be a RelativeLayout; it is passed to the binding twice.
            RelativeLayout layout = (RelativeLayout)view;
            missingId = 2131296902;
            TextView firstText = (TextView)ViewBindings.findChildViewById(view, 2131296902);
            if(firstText != null) {
                missingId = 2131296929;
                TextView secondText = (TextView)ViewBindings.findChildViewById(view, 2131296929);
                if(secondText != null) {
                    return new RecommendationViewHolder(new SwitchableContainerBinding(layout, image, layout, firstText, secondText, 1));
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    public final class RecommendationViewHolder extends RecyclerView.ViewHolder {
        public final SwitchableContainerBinding binding;

        public RecommendationViewHolder(SwitchableContainerBinding binding) {
            // The item view is taken from childGroup, which must be a RelativeLayout for this cast
            // to succeed.
            super((RelativeLayout) binding.childGroup);
            this.binding = binding;
        }
    }
}
