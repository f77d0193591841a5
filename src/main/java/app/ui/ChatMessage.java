/*
 * Holds one message's fields as they were passed in; sent tells which side wrote it, and filePath
 * and videoPath are what the image and video listeners open.
 */
package app.ui;

/** One chat message. Its file paths are relative to ApiConfig.baseUrl. */
public final class ChatMessage {
    public final boolean sent;
    public final String message, time, fileType, filePath, duration, videoPath;

    public ChatMessage(boolean sent, String message, String time, String fileType, String filePath, String duration, String videoPath) {
        this.sent = sent;
        this.message = message;
        this.time = time;
        this.fileType = fileType;
        this.filePath = filePath;
        this.duration = duration;
        this.videoPath = videoPath;
    }
}
