package DorleBex;

class ContentInfosSequence extends Asn1Collection {
  public ContentInfosSequence() {
    // constructed SEQUENCE tag
    tag = 48;
  }

  @Override
  public void encode(Asn1Encoder encoder) throws Asn1Exception {
    
    final Asn1Encoder childEncoder = new Asn1Encoder();
    for (int i = 0; i < items.size(); i++) {
      if (!(items.get(i) instanceof ContentInfo))
        throw new Asn1Exception(0xDE, "Type validation error in ContentInfos.");

      ContentInfo item = (ContentInfo)items.get(i);
      item.encode(childEncoder);
    }

    childEncoder.wrap(tag);
    

    encoder.write(childEncoder.toByteArray());
  }

  @Override
  protected Asn1Object createItem() {
    return new ContentInfo();
  }
}
