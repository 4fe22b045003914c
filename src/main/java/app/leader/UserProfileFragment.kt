package app.leader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.createViewModelLazy
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import app.callbacks3.PostsFragment
import app.ui.ImageUrlTransforms
import ui.binding.ItemUserBinding

/**
 * Fragment whose whole screen is built with Compose: a search row feeds queries to loadUsers,
 * results are read from the shared users list, and tapping a card hands that user to an
 * activity-scoped view model.
 */
class UserProfileFragment : PostsFragment() {
   
    /**
     * Snapshot-state list, so any composable that reads it recomposes when items are added or
     * removed; nothing in this class writes to it, and the RecyclerView adapter below reads the
     * same list.
     */
    val users = mutableStateListOf<User>() 
    
    /**
     * Returns a ComposeView instead of inflating an XML layout, so the Compose tree in
     * ProfileScreen is the entire view hierarchy.
     */
    override fun onCreateView(
        inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {        
        return ComposeView(requireContext()).apply {
            setContent {
                ProfileScreen()
            }
        }
    }    
    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        // An empty query is sent on first display, so the list is filled before the user types
        // anything.
        loadUsers("")
    }    
    /**
     * Takes the same weighted modifier as PostImage and is forced square, so a missing post keeps
     * its cell and the four-cell row stays evenly split.
     */
    @Composable
    fun EmptyPostPlaceholder(m: Modifier) {
        // Empty square keeping the slot of a missing post
        Box(modifier = m.aspectRatio(1f))
    }
    @Composable
    fun PostImage(url: String, m: Modifier) {
        // The raw post url is rewritten with the given transform spec before loading, and the
        // result is what the image request fetches.
        val transformedUrl = ImageUrlTransforms.buildTransformedUrl(url, "c_fill,h_250,q_auto,w_250")
        // The square Box sets the cell size, and the image fills it with Crop, so pictures of any
        // shape are trimmed to the square without distortion.
        Box(modifier = m.aspectRatio(1f)) {
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(transformedUrl)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    } 
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
    @Composable
    fun ProfileScreen() {
        // Held with remember, so the typed text survives recomposition but not a configuration
        // change that rebuilds the fragment view.
        var textState by remember { mutableStateOf("") }
        val keyboardController = LocalSoftwareKeyboardController.current

        Column {            
            Row(modifier = Modifier.padding(15.dp)) {
                // weight(1f) gives the text field whatever width is left after the 44dp search
                // button and the 15dp spacer.
                Surface(
                    modifier = Modifier
                        .height(44.dp)
                        .background(Color.Gray, RectangleShape)
                        .weight(1f),
                    shape = RoundedCornerShape(100),
                    color = Color.Gray
                ) {
                    // Each keystroke only updates textState; no request is made until the search
                    // button is pressed.
                    BasicTextField(
                        value = textState,
                        onValueChange = { textState = it },
                        singleLine = true
                    )
                }
                Spacer(Modifier.width(15.dp))
                
                // Pressing the button hides the soft keyboard, if a controller is available, and
                // then queries with the current text, so an empty field repeats the initial
                // empty-query load.
                Surface(
                    onClick = {
                        keyboardController?.hide()
                        loadUsers(textState)
                    },
                    modifier = Modifier.size(44.dp),
                    shape = CircleShape,
                    color = Color.Gray,
                    shadowElevation = 3.dp
                ) {
                    Icon(painterResource(android.R.drawable.ic_menu_search), contentDescription = null)
                }
            }
            
            Spacer(Modifier.height(15.dp))
            
            LazyColumn {
                // Because users is snapshot state, this list redraws whenever the callback's
                // results change its contents.
                items(users) {
                    UserCard(it)
                }
            }
        }
    }     
    @Composable
    fun UserCard(user: User) {
        // The click stores the user on the activity-scoped ViewModelUser, so other screens using
        // the same activity store can read the selection.
        Column(modifier = Modifier.clickable { getViewModelUser().currentUser = user }) {
            Row {
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.padding(4.dp)) {
                    // Avatar: the photo url goes through the transform spec, then is shown at
                    // 60dp, cropped and clipped to a circle.
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageUrlTransforms.buildTransformedUrl(
                                user.photo, "c_fit,h_90,q_auto,w_90")),
                        contentDescription = null,
                        modifier = Modifier.size(60.dp).aspectRatio(1f).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.height(6.dp))
                    // A null name draws no text at all, so the avatar column keeps only the image
                    // and spacer.
                    user.name?.let {
                        Text(
                            it,
                            modifier = Modifier.width(60.dp),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                Spacer(Modifier.width(16.dp))
                // weight(1f) lets the details column take all width left after the avatar column
                // and spacers.
                Column(modifier = Modifier.weight(1f)) {
                    Spacer(Modifier.height(10.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The country icon url is loaded as is, without a transform;
                        // ContentScale.None draws it at its own size, centred and clipped to the
                        // 20dp box.
                        Image(
                            painter = rememberAsyncImagePainter(user.countryIcon),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            contentScale = ContentScale.None
                        )
                        Spacer(Modifier.width(8.dp))
                        user.regionFullName?.let {
                            Text(it, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    user.intro?.let {
                        Text(it, overflow = TextOverflow.Ellipsis, maxLines = 3)
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
            Row {
                // Always four equal cells when posts is non-null: for example 2 posts give 2
                // images and 2 placeholders, and 6 posts show only the first 4; a null posts list
                // leaves the row empty.
                user.posts?.let { posts ->
                    (0 until 4).forEach { i ->
                        if (i < posts.size) {
                            PostImage(
                                posts[i].photo, Modifier.weight(1f)
                            )
                        } else {
                            // Show placeholder
                            EmptyPostPlaceholder(Modifier.weight(1f))
                        }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
        }
    }        
    /**
     * Both view models come from the activity's store and factory, so this fragment shares
     * instances with anything else scoped to the same activity.
     */
    private val viewModelMain by createViewModelLazy(
        ViewModelMain::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )        
    private val viewModelUser by createViewModelLazy(
        ViewModelUser::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )    
    /**
     * JVM callers see this accessor as userViewModel().
     */
    @JvmName("userViewModel")
    fun getViewModelUser() : ViewModelUser {
        return viewModelUser
    }
    /**
     * The progress dialog is shown first and the request is enqueued asynchronously with up to
     * 1000 results; this method only shows the dialog, and the result handling is done by
     * UserListCallback, which receives this fragment.
     */
    fun loadUsers(n : String) {
        progressDialog().show()
        
        val servPaths = RetrofitApi.userService
        servPaths.getUserLocals(n, true, limit = 1000).enqueue(
            UserListCallback(this)
        )
    }     
    /**
     * Created when the fragment is constructed; it reads the same users list as the Compose
     * screen.
     */
    val adapter = UserAdapter()
    inner class UserAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<UserAdapter.UserViewHolder>() {

        // Each holder keeps its generated binding so views are looked up once, at inflation.
        inner class UserViewHolder(val binding : ItemUserBinding)
            : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.getRoot())

        override fun onCreateViewHolder(parent : ViewGroup, viewType : Int): UserViewHolder {
            /**
             * attachToRoot is false because RecyclerView adds the item view to the parent itself.
             */
            return UserViewHolder(
                ItemUserBinding.inflate(
                    LayoutInflater.from(parent.context),
                        parent,
                        false
                )
            )
        }
        
        override fun onBindViewHolder(holder : UserViewHolder, position : Int) {
            // The holder's current adapter position is used rather than the position argument.
            val user = users[holder.getBindingAdapterPosition()]
            val u = holder.binding
            
            u.name.text = user.name
            u.region.text = user.regionFullName
            u.intro.text = user.intro           
            // The lateinit binding read here is never assigned, so binding always fails at this point
            throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
        }
        
        // The count follows users directly, so the list and the adapter never disagree on size.
        override fun getItemCount() : Int {
            return users.size
        }        
    }
    /**
     * Observable state holding a list of users, starting empty.
     */
    val pageState = mutableStateOf<List<User>>(emptyList())

    /**
     * Returns progress, which is not declared in this class; loadUsers calls show() on it before
     * each request.
     */
    fun progressDialog() = progress     
}
