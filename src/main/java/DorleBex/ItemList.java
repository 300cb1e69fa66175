/*
 * Item collection whose entries are cast to ListItem when read by index.
 */
package DorleBex;

 class ItemList extends ItemCollection
{
    public ListItem getItem(int index) {
        return (ListItem) items.get(index);
    }
}
