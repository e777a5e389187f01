/*
 * Reads its two string extras once in onCreate and, if a url is there, streams it in the layout's
 * VideoView with the standard on-screen controls.
 */
package net.prirarel.mediaplayer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays the "video_url" extra under the "title" extra, as MainActivity and notifications send. */
public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        setTitle(getIntent().getStringExtra("title"));
        String url_video = getIntent().getStringExtra("video_url");

        // An "app" notification without a url still opens this screen; it then plays nothing.
        if (url_video != null) {
            VideoView videoView = findViewById(R.id.video_view);
            // The MediaController supplies play, pause and seek controls bound to this VideoView.
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(Uri.parse(url_video));
            // VideoView holds the start request until the stream is prepared, so no prepared
            // listener is needed here.
            videoView.start();
        }
    }

}
