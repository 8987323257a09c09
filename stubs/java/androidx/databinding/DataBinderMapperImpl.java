// Stand-in for the class the data-binding compiler would generate into the app: maps the root tag of each
// data-binding layout to its binding class.
package androidx.databinding;

import android.view.View;

import app.binding.ContentDetailBindingImpl;
import app.binding.DetailPlayerBinding;
import app.binding.FilterBinding;
import app.binding.ItemMovieInfoBinding;
import app.binding.MineFragmentBindingImpl;
import app.binding.PlayerControlsBinding;
import app.binding.TopBarBinding;
import app.binding.UpdateDialogBindingImpl;

/**
 * Picks a layout's binding class from the root view's tag alone, ignoring layoutId, whereas the
 * generated mapper first looks the id up and returns null when unknown.
 */
final class DataBinderMapperImpl {

    private DataBinderMapperImpl() {
    }

    static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (tag.toString()) {
            case "layout/activity_filter_0":
                return new FilterBinding(component, view);
            case "layout/fragment_content_me_0":
                return new MineFragmentBindingImpl(component, view);
            case "layout/include_common_header_0":
                return new TopBarBinding(component, view);
            case "layout/include_header_video_detail_0":
                return new ContentDetailBindingImpl(component, view);
            case "layout/item_gird_vip_purchase_0":
                return new ItemMovieInfoBinding(component, view);
            case "layout/activity_trailer_0":
                return new DetailPlayerBinding(component, view);
            case "layout/update_dialog_lyt_0":
                return new UpdateDialogBindingImpl(component, view);
            case "layout/activity_video_playing_0":
                return new PlayerControlsBinding(component, view);
            default:
                throw new IllegalArgumentException("The tag for " + tag + " is invalid.");
        }
    }
}
