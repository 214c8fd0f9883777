package obnotia.administration.editors.archive;
import java.io.File;
import java.util.zip.ZipOutputStream;

import obnotia.administration.editors.HTMLEditor;

public class ImageZipWriter {

    ZipOutputStream zipStream;
    HTMLEditor editor;
    File file;

    String textOne = unscramble("");
    String textTwo = unscramble("");
    String textThree = unscramble("");
    String textFour = unscramble("");
}
