package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class FullySkippingInputStream extends FilterInputStream {

	public FullySkippingInputStream(InputStream in) {
		super(in);
	}

	// Keeps skipping until n bytes are skipped or the stream ends.
	@Override
	public long skip(long n) throws IOException {
		long m=0L;
		while(m<n){
			long k=in.skip(n-m);
			if(k==0L){
				if(read()<0){
					break;
				}
				k=1L;
			}
			m+=k;
		}
		return m;
	}
}
