package obnotia.administration.editors.archive;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

class DocumentZipInputStream extends ZipInputStream {

  private final DocumentLoader owner;

  DocumentZipInputStream(DocumentLoader owner, InputStream in) throws IOException {
    super(in);
    this.owner = owner;
  }

  // closes only once the owner has marked the archive as done
  public void close() throws IOException {
    int closeState = DocumentModel.state;
    if (closeState != 0 || owner.closed) {
      super.close();
    }
  }

}
