/*
 * Supplies the rows of a menu list from a list of MenuData items. For each position, getView
 * inflates the list_menu layout and fills in the icon, the name and the "em breve" label. Items
 * whose type is exactly "Internal" get a local drawable tinted in the primary color. Any other
 * type treats the image string as a URL and loads it with DownLoadImageTask. Rows for items
 * flagged with a floating action button are still counted but hidden.
 */
package br.com.taltavo.ssmapp.MenuList;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.taltavo.ssmapp.MenuList.enums.MenuListTypeEnum;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter{
    /**
     * The adapter reads this list on every call and does not copy it, so changes made to it by the
     * caller show up on the next redraw.
     */
    private final ArrayList<MenuData> menuDataList;
    /**
     * Supplies the layout inflater, the resources and the package name used to look up drawables
     * by name.
     */
    private final Activity act;

    public MenuAdapter(ArrayList<MenuData> menuDataList, Activity act) {
        this.menuDataList = menuDataList;
        this.act = act;
    }

    @Override
    public int getCount() { return menuDataList.size(); }

    @Override
    public Object getItem(int i) { return menuDataList.get(i); }

    @Override
    public long getItemId(int i) { return 0; }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is not used, so each
        // row starts from the layout's defaults.
        View viewCreated = act.getLayoutInflater().inflate(R.layout.list_menu, viewGroup, false);

        MenuData menuData = menuDataList.get(i);
        // as três linhas abaixo recupero o id do drawable, seto no ImageView e aplico cor nos elementos principais
        if(menuData.type.equals(MenuListTypeEnum.INTERNAL.getValue())){
            // The drawable is looked up by name. For example, an image of "ic_chat" becomes
            // "drawable/ic_chat". getIdentifier returns 0 when no such drawable exists.
            int id = act.getResources().getIdentifier("drawable/"+menuData.getImage(),
                    null, act.getPackageName());
            ImageView iv = viewCreated.findViewById(R.id.menuImage);
            // Each call for an internal item appends another row, so this list holds every row
            // built for the item, not just the visible one.
            menuData.getViewArrayList().add(viewCreated);
            iv.setImageResource(id);
            VisualIdentity.ApplyColor(iv,VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue());
        } else{
            ImageView iv = viewCreated.findViewById(R.id.menuImage);
            // The download runs off the UI thread. Until onPostExecute runs, the row shows
            // whatever image the layout defines by default.
            new DownLoadImageTask(iv).execute(menuData.getImage());
        }

        TextView tv = viewCreated.findViewById(R.id.menuName);
        tv.setText(menuData.getName());
        TextView tvEmBreve = viewCreated.findViewById(R.id.menuEmBreve);
        VisualIdentity.ApplyColor(tvEmBreve,VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue());
        if(menuData.isShowEmBreve()) {
            tvEmBreve.setVisibility(View.VISIBLE);
        } else {
            tvEmBreve.setVisibility(View.GONE);
        }
        // The item still counts in getCount, but its row takes no space in the list.
        if(menuData.isHasFloatingActionButton()){
            viewCreated.setVisibility(View.GONE);
        }
        return viewCreated;
    }


    // classe usada para fazer o download da imagem da web para itens de menu que não são do tipo interno.
    private class DownLoadImageTask extends AsyncTask<String,Void, Bitmap> {
           ImageView imageView;

        public DownLoadImageTask(android.widget.ImageView imageView){
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls){
            // Only the first argument is used, which matches the single URL passed from getView.
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try{
                InputStream is = new URL(urlOfImage).openStream();
                logo = BitmapFactory.decodeStream(is);
                is.close();
            }catch(Exception e){ // Catch the download exception
                e.printStackTrace();
            }
            return logo;
        }

        @Override
        protected void onPostExecute(Bitmap result){
            // Runs on the UI thread. A null result from a failed download leaves the view with no
            // image.
            imageView.setImageBitmap(result);
        }
    }

}
