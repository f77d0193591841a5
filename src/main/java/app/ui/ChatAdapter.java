/*
 * Shows a chat as a list in which each message becomes a text, image, audio or video bubble, and
 * drives one MediaPlayer shared by all audio bubbles. playingPosition and playingHolder record
 * which item owns the player. A play-button click in ChatViewHolder releases the old player,
 * resets the old bubble and calls startPlayback, and updatePlayer then syncs the button and seek
 * bar. While audio plays, the Handler re-posts message 1845 every 100 ms so handleMessage moves
 * the owning seek bar, and onBindViewHolder reattaches playingHolder when the playing row is bound
 * onto a recycled view.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.master18.R;

import java.io.IOException;
import java.util.ArrayList;

public final class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Handler.Callback {
    public ArrayList<ChatMessage> chatItems = new ArrayList<>();
    public final Context context;
    /**
     * Null until the first play click; each play of a new item creates a fresh instance in
     * startPlayback after the previous one is released.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Adapter position of the item that owns mediaPlayer, or -1 before anything has played;
     * completion of a track does not clear it.
     */
    public int playingPosition;
    /**
     * Holder currently showing the playing item; because holders are recycled, onBindViewHolder
     * repoints this whenever playingPosition is bound again.
     */
    public ChatViewHolder playingHolder;
    /**
     * Built with this adapter as its callback, so posted messages land in handleMessage on the
     * thread that created the adapter.
     */
    public final Handler handler;

    @Override
    public final int getItemCount() {
        return chatItems.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every message uses the same chat_item layout whatever the viewType; binding decides
        // which of the four sections is visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
        return new ChatViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {
        ChatViewHolder holder = (ChatViewHolder) holders;
        String BASE_URL = ApiConfig.baseUrl;
        // Preferences are read on every bind, so a change to is_admin shows on the next rebind.
        SharedPreferences sharedPreferences = context.getSharedPreferences("cuevasoft", Context.MODE_PRIVATE);
        int adminValue = sharedPreferences.getInt("is_admin", 0);

        boolean isSend = chatItems.get(position).sent;
        // Admins see the alignment flipped. Example: a message with sent true goes left for a
        // non-admin (is_admin 0) and right for an admin (is_admin 1).
        boolean onLeft;
        if (adminValue == 1) {
            onLeft = !isSend;
        } else {
            onLeft = isSend;
        }


        if (onLeft) {
            holder.parentLayout.setGravity(Gravity.LEFT);
        } else {
            holder.parentLayout.setGravity(Gravity.RIGHT);
        }

        // All four sections are hidden first because a recycled holder may still show a previous
        // item's section; only the matching one is shown again below.
        holder.audioLayout.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.GONE);
        holder.messageLayout.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);
        // A message counts as text when it is non-empty and not the literal "file"; otherwise
        // fileType picks the media section, and any fileType other than image, audio or video
        // leaves the bubble with every section hidden.
        if (!chatItems.get(position).message.isEmpty() && !chatItems.get(position).message.equals("file")) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.timeText.setText(chatItems.get(position).time);
            holder.messageText.setText(chatItems.get(position).message);
        } else {
            if (chatItems.get(position).fileType.equals("image")) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.imageTime.setText(chatItems.get(position).time);
                holder.imageLayout.setOnClickListener(new ImageClickListener(this, position));
                Glide.with(context)
                        .load(BASE_URL + chatItems.get(position).filePath)
                        .listener(new ImageLoadingListener(holder.loadingProgress))
                        .into(holder.imageAttachment);

            } else if (chatItems.get(position).fileType.equals("audio")) {
                holder.audioLayout.setVisibility(View.VISIBLE);
                holder.audioTime.setText(chatItems.get(position).time);
                holder.runningTime.setText(chatItems.get(position).duration);
                // Only the playing item keeps a live seek bar. Rebinding it moves playingHolder to
                // this holder and resumes updates, while any other audio row is reset so a
                // recycled holder drops an old item's progress and pause icon.
                if (position == playingPosition) {
                    //update to the current holder
                    playingHolder = holder;
                    updatePlayer();
                } else {
                    resetHolder(holder);
                }
            } else if (chatItems.get(position).fileType.equals("video")) {
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setOnClickListener(new VideoClickListener(this, position));
                holder.videoTime.setText(chatItems.get(position).time);
                // For video only a still is loaded into the attachment image from baseUrl plus
                // videoPath; taps go to VideoClickListener.
                Glide.with(context)
                        .load(BASE_URL + chatItems.get(position).videoPath)
                        .into(holder.videoAttachment);
            }
        }
    }

    public ChatAdapter(Context context, ArrayList<ChatMessage> chatItems) {
        this.chatItems = chatItems;
        this.context = context;
        playingPosition = -1;
        handler = new Handler(this);
    }

    public final void resetHolder(ChatViewHolder holder) {
        // When the holder being reset is the one receiving ticks, pending 1845 messages are
        // removed so the tick loop stops moving this seek bar.
        if (holder == playingHolder) {
            handler.removeMessages(1845);
        }
        holder.seekBar.setEnabled(false);
        holder.seekBar.setProgress(0);
        holder.playPauseButton.setImageResource(R.drawable.playico);
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Code 1845 is the progress tick: it copies the player position in milliseconds into the
        // seek bar and re-posts itself. The loop runs every 100 ms until updatePlayer or
        // resetHolder removes the message. Returning false for other codes lets the Handler fall
        // back to its own handleMessage.
        switch (message.what) {
            case 1845:
                playingHolder.seekBar.setProgress(mediaPlayer.getCurrentPosition());
                handler.sendEmptyMessageDelayed(1845, 100);
                return true;
            default:
                return false;
        }
    }

    /**
     * Needs non-null mediaPlayer and playingHolder. A playing player queues a tick and shows the
     * pause icon; a paused or finished one removes pending ticks and shows the play icon.
     */
    public final void updatePlayer() {
        playingHolder.seekBar.setProgress(mediaPlayer.getCurrentPosition());
        playingHolder.seekBar.setEnabled(true);
        if (mediaPlayer.isPlaying()) {
            handler.sendEmptyMessageDelayed(1845, 100);
            playingHolder.playPauseButton.setImageResource(R.drawable.pauseico);
        } else {
            handler.removeMessages(1845);
            playingHolder.playPauseButton.setImageResource(R.drawable.playico);
        }
    }

    /**
     * Holds one row's views and is itself the listener for its play button (click and long click)
     * and its seek bar, working on the adapter's shared player fields.
     */
    public final class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnLongClickListener {
        public final TextView messageText;
        public final LinearLayout imageLayout;
        public final TextView imageTime;
        public final TextView videoTime;
        public final TextView timeText;
        public final TextView audioTime;
        public final LinearLayout messageLayout;
        public final LinearLayout audioLayout;
        public final LinearLayout videoLayout;
        public final ProgressBar loadingProgress;
        public final LinearLayout parentLayout;
        public final ImageView imageAttachment;
        public final ImageView videoAttachment;
        public ImageView playPauseButton;
        public final SeekBar seekBar;
        public final TextView runningTime;

        public ChatViewHolder(View itemView) {
            super(itemView);

            loadingProgress = itemView.findViewById(R.id.imageLoadingProgressBar);
            messageText = itemView.findViewById(R.id.messageTextView);
            parentLayout = itemView.findViewById(R.id.parentView);
            imageLayout = itemView.findViewById(R.id.imgView);
            audioLayout = itemView.findViewById(R.id.audioView);
            timeText = itemView.findViewById(R.id.time_text);
            imageTime = itemView.findViewById(R.id.time_image);
            audioTime = itemView.findViewById(R.id.time_audio);
            imageAttachment = itemView.findViewById(R.id.imageAttachmentImageView);
            videoAttachment = itemView.findViewById(R.id.videoAttachmentImageView);
            messageLayout = itemView.findViewById(R.id.msgView);
            playPauseButton = itemView.findViewById(R.id.ivPlayPause);
            videoTime = itemView.findViewById(R.id.video_time);
            videoLayout = itemView.findViewById(R.id.videoView);
            runningTime = itemView.findViewById(R.id.running_time);
            seekBar = itemView.findViewById(R.id.sbProgress);
            seekBar.setOnSeekBarChangeListener(this);
            playPauseButton.setOnClickListener(this);
            playPauseButton.setOnLongClickListener(this);
            playPauseButton = itemView.findViewById(R.id.ivPlayPause);

        }

        @Override
        public final void onClick(View v) {
            Log.e("play", "0");
            // A click on the item that already owns the player only toggles pause and start on the
            // existing instance.
            if (getAdapterPosition() == playingPosition) {
                Log.e("play", "1");
                if (mediaPlayer.isPlaying()) {
                    Log.e("play", "2");
                    mediaPlayer.pause();
                } else {
                    Log.e("play", "3");
                    mediaPlayer.start();
                }
            } else {
                Log.e("play", "4");
                // Recorded before startPlayback because that method reads chatItems at
                // playingPosition; the old bubble is reset and the old player released before the
                // new one is created.
                playingPosition = getAdapterPosition();
                if (mediaPlayer != null) {
                    Log.e("play", "5");
                    if (playingHolder != null) {
                        Log.e("play", "6");
                        resetHolder(playingHolder);
                    }
                    mediaPlayer.release();
                }
                playingHolder = this;
                try {
                    Log.e("play", "7");
                    startPlayback();
                } catch (IOException e) {
                    // setDataSource can throw IOException; it is rethrown unchecked, so such a
                    // failure ends the click with an exception.
                    throw new RuntimeException(e);
                }
            }
            // Runs on both paths; after startPlayback the player is still preparing, so onPrepared
            // calls updatePlayer again once playback has begun.
            updatePlayer();
        }

        @Override
        public final boolean onLongClick(View v) {
            //do nothing
            return true;
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; the tick loop's setProgress calls arrive with fromUser false,
            // so they do not feed back into seekTo.
            if (fromUser) mediaPlayer.seekTo(progress);
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Creates a fresh player streaming baseUrl + filePath for the item at playingPosition.
         * prepareAsync returns at once, and the duration is only known once preparation completes,
         * so the seek bar maximum is set in onPrepared, where playback starts.
         */
        public final void startPlayback() throws IOException {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(ApiConfig.baseUrl + chatItems.get(playingPosition).filePath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //update the SeekBar when track starts playing
                    playingHolder.seekBar.setMax(mediaPlayer.getDuration());
                    mediaPlayer.start();
                    updatePlayer();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the button and seek bar but leaves playingPosition set, so the next
                    // click on this item takes the toggle branch and start() replays the finished
                    // track.
                    resetHolder(playingHolder);
                }
            });
        }
    }
}
