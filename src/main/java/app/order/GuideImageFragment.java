/*
 * Shows one remote image in a full-size fragment. newInstance stores the URL in the arguments
 * Bundle, onCreate reads it back into imageUrl, and onCreateView inflates the image layout and
 * hands the URL to the shared ImageLoader with the application-wide display options. With an empty
 * or missing URL it falls back to the base fragment's own view.
 */
package app.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.zds.frame.app.FrameFragment;
import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;

import app.util.StringUtils;

public class GuideImageFragment extends FrameFragment {

    /**
     * Passing the URL through setArguments lets it survive the framework recreating the fragment,
     * which a constructor argument would not.
     */
    public static GuideImageFragment newInstance(String imageUrl) {
        GuideImageFragment fragment = new GuideImageFragment();
        Bundle args = new Bundle();
        args.putString("image", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private String imageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        if (!StringUtils.isEmpty(imageUrl)) {
            rootView = inflater.inflate(R.layout.guide_image_item, container, false);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.guide_img);
            ImageLoader.getInstance().displayImage(imageUrl, imageView, RalderioApplication.getInstance().getDisplayImageOptions());
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments() != null ? getArguments().getString("image") : null;
    }
}
