/*
 * Sends every layout-to-binding lookup through one merged mapper. The constructor adds the app
 * module's mapper, and it is the only mapper added.
 */
package androidx.databinding;

/**
 * The application's entry in data binding's mapper lookup. DataBindingUtil creates it by name,
 * with its no-argument constructor, and asks it for the binding of each layout; it hands those
 * questions to the app module's mapper, net.weltaren.stickers.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new net.weltaren.stickers.DataBinderMapperImpl());
  }
}
