package obnotia.administration.editors.archive;

import java.util.zip.ZipOutputStream;

public class ImageZipWriter{
  
  ZipOutputStream zipStream;
  
  String text = unscramble("");
	  
}
