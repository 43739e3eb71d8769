package com.myapp.wwethms;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Player for the song chosen in the song list: plays and stops it, and downloads it to
 * /sdcard/WWE.
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Index into FirstActivity's parallel arrays of song names, artists and URLs; all three
        // must hold this index.
        final int selection = FirstActivity.CurrentSelection;
        ((TextView) findViewById(R.id.tvSongName)).setText(FirstActivity.Songname[selection]);
        ((TextView) findViewById(R.id.tvArtistName)).setText(FirstActivity.Artistname[selection]);

        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts the song over, because play releases any current player first.
                play(FirstActivity.SOngurl[selection]);
            }
        });
        findViewById(R.id.btnStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
            }
        });
        findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is named after the song title in /sdcard/WWE. If that folder is
                // missing, opening the file throws and the toast says the download failed.
                new DownloadTask().execute(FirstActivity.SOngurl[selection],
                        "/sdcard/WWE/" + FirstActivity.Songname[selection] + ".mp3");
            }
        });
    }

    private void play(String url) {
        // Release the previous player first, so only one plays at a time.
        stop();
        player = new MediaPlayer();
        // prepareAsync returns at once; playback starts only when this callback fires.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "Cannot play " + url + ": " + e);
            // A failed setup releases the half-built player, so the next play starts clean.
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the player stops the audio along with the screen.
        stop();
        super.onDestroy();
    }

    /**
     * Saves the song at the first argument as the file named by the second.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            File file = new File(params[1]);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(params[0]).openConnection();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                try {
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // A read or write error during the copy deletes the partial file, then goes on
                    // to the outer catch.
                    file.delete();
                    throw e;
                } finally {
                    out.close();
                    in.close();
                }
                return "Saved to " + file.getPath();
            } catch (Exception e) {
                Log.e(TAG, "Download of " + params[0] + " failed: " + e);
                return "Download failed";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String message) {
            // Runs on the main thread, where the toast can be shown.
            Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
