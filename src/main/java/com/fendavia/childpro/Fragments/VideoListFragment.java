/*
 * Lists the videos of one category and plays one on tap. newInstance puts the category into the
 * arguments, and onViewCreated expects them there. onViewCreated first attaches an adapter over
 * the shared videos list, which is still empty. It then posts the category to the API. On success
 * the JSON array is parsed, appended to videos and the adapter is told to redraw; on failure a
 * toast is shown. A tapped row plays in a full-screen dialog and adds the video's name to the
 * watched list kept in SharedPrefs.
 */
package com.fendavia.childpro.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendavia.childpro.DataModel.VideoDetailDataModel;
import com.fendavia.childpro.R;
import com.fendavia.childpro.Utils.FullScreenVideoView;
import com.fendavia.childpro.Utils.HttpUtils;
import com.fendavia.childpro.Utils.SharedPrefs;
import com.fendavia.childpro.Viewholder.VideoViewHolder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Lists the videos of one category from the API; a tap plays a video full screen.
 */
public class VideoListFragment extends Fragment {

    private static final String ARG_CATEGORY = "category";
    /**
     * Written only by the success handler and read by the adapter for the row count and binding,
     * so rows appear only after notifyDataSetChanged.
     */
    private final List<VideoDetailDataModel> videos = new ArrayList<>();

    public VideoListFragment() {
        super(R.layout.fragment_video_list);
    }

    public static VideoListFragment newInstance(String category) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The layout's root view is itself the RecyclerView, so it is cast directly; wrapping it
        // in another layout would break this cast.
        final RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<VideoViewHolder>() {
            @Override
            public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video, parent, false));
            }

            @Override
            public void onBindViewHolder(VideoViewHolder holder, int position) {
                // The video for this position is captured when the row is bound. A recycled holder
                // gets a new listener on each bind, so a tap always plays the row currently shown.
                final VideoDetailDataModel video = videos.get(position);
                holder.update(video);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo(v.getContext(), video);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        });

        RequestParams params = new RequestParams();
        // The category travels as the form field "category", which the server uses to filter its
        // catalogue.
        params.add("category", getArguments().getString(ARG_CATEGORY));
        HttpUtils.post(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is a JSON array whose keys Gson matches by name to the model's fields.
                // Parsed videos are appended, not replacing earlier ones. The handler runs on the
                // main looper, so touching the adapter here is on the UI thread.
                videos.addAll(Arrays.asList(new Gson().fromJson(new String(responseBody), VideoDetailDataModel[].class)));
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(recyclerView.getContext(), R.string.videos_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void playVideo(Context context, VideoDetailDataModel video) {
        // A full-screen, title-less black theme makes the dialog cover the whole screen around the
        // video view.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FullScreenVideoView videoView = new FullScreenVideoView(context);
        dialog.setContentView(videoView);
        // videoPath holds only a file name; VideoViewHolder.videoUrl builds the full URL under the
        // media host's /videos/ from it.
        videoView.setVideoURI(Uri.parse(VideoViewHolder.videoUrl(video.getVideoPath())));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends the dialog closes by itself; the user can also dismiss it
                // sooner.
                dialog.dismiss();
            }
        });
        dialog.show();
        videoView.start();

        SharedPrefs sp = SharedPrefs.getInstance(context);
        ArrayList<String> watched = sp.getArrayList(context);
        // The watched list is keyed by video name and checked with contains, so repeat taps store
        // a name only once. Two videos sharing a name count as one.
        if (!watched.contains(video.getVideoName())) {
            watched.add(video.getVideoName());
            sp.saveArrayList(context, watched);
        }
    }
}
