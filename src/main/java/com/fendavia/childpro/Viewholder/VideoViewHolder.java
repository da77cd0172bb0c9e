/*
 * Fills one list row from a video entry. It builds the thumbnail's address from the entry's file
 * name with the static helper, then loads it into the row image, with a placeholder shown until
 * the image arrives. It also sets the title and description text.
 */
package com.fendavia.childpro.Viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendavia.childpro.DataModel.VideoDetailDataModel;
import com.fendavia.childpro.R;
import com.squareup.picasso.Picasso;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public VideoViewHolder(View itemView) {
        super(itemView);
    }

    // Only spaces are percent-encoded; any other character in the file name goes into the URL
    // unchanged.
    public static String videoUrl(String fileName){
        // A null file name throws NullPointerException here.
        return "http://media-host.example:9000/videos/"+fileName.replaceAll(" ","%20");
    }

    public void update(VideoDetailDataModel videoDetailDataModel){
        // The three views are looked up again on every update call rather than cached in the
        // holder.
        ImageView imageView = itemView.findViewById(R.id.video_image);
        TextView videoName = itemView.findViewById(R.id.video_title);
        TextView videoDescription = itemView.findViewById(R.id.video_des);
        // The thumbnail name is turned into a URL, so "my clip.jpg" becomes "my%20clip.jpg" under
        // the videos path.
        Uri uri = Uri.parse(videoUrl(videoDetailDataModel.getVideoTumbling()));
        Picasso.with(itemView.getContext())
                .load(uri)
                .placeholder(R.drawable.placeholder)
                .into(imageView);
        videoName.setText(videoDetailDataModel.getVideoName());
        videoDescription.setText(videoDetailDataModel.getVideoDescription());

    }
}
