package obnotia.administration.editors.archive;
import java.util.zip.ZipOutputStream;

public class ImageZipWriter {

    ZipOutputStream zipStream;

    // Decoded once, when the writer is created
    String entryPath = unscramble("");
    String entryExtension = unscramble("");

}
