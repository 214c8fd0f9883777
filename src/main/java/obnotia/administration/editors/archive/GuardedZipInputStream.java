package obnotia.administration.editors.archive;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

class GuardedZipInputStream extends ZipInputStream {

  private final ArchiveLoader owner;

  GuardedZipInputStream(ArchiveLoader owner, InputStream in) throws IOException {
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
