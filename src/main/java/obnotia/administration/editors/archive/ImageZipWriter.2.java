package obnotia.administration.editors.archive;
import java.util.zip.ZipOutputStream;

public class ImageZipWriter {

  // --- Attributes:

  ZipOutputStream zipStream;
  String header = unscramble("");
  String comment = "";
  String mimeType = unscramble("");

}
