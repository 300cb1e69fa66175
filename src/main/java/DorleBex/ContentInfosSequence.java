/*
 * Encodes a DER SEQUENCE whose elements must all be ContentInfo: children go into a separate
 * buffer, which is tagged and then copied into the caller's writer.
 */
package DorleBex;

class ContentInfosSequence extends Asn1Collection {
  public ContentInfosSequence() {
    // constructed SEQUENCE tag
    tag = 48;
  }

  @Override
  public void encode(DerWriter encoder) throws Asn1Exception {
    
    final DerWriter childEncoder = new DerWriter();
    for (int i = 0; i < items.size(); i++) {
      // Any other item type aborts with error 0xDE before anything reaches the outer encoder.
      if (!(items.get(i) instanceof ContentInfo))
        throw new Asn1Exception(0xDE, "Type validation error in ContentInfos.");

      ContentInfo item = (ContentInfo)items.get(i);
      item.encode(childEncoder);
    }

    // Wrapping happens only after every child is written, so the header covers them all.
    childEncoder.wrap(tag);
    

    encoder.writeEncoded(childEncoder.toByteArray());
  }

  @Override
  protected DerObject createItem() {
    return new ContentInfo();
  }
}
