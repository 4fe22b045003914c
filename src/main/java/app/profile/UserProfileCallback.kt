/*
 * Fills the profile screen from a user-profile response. With a body, it stores the profile on the
 * fragment, refreshes the header row's post count, loads the avatar and background images, and
 * fills in the texts, counts and badges. It then sets the country list adapter. A null body, which
 * Retrofit returns for unsuccessful HTTP responses, leaves the screen unchanged.
 */
package app.profile

import android.view.View
import app.callbacks3.PostsFragment
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.resp.UserProfileResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserProfileCallback(private val fragment: UserProfileFragment2) :
    Callback<UserProfileResp?> {

    override fun onResponse(
        call: Call<UserProfileResp?>,
        response: Response<UserProfileResp?>
    ) {
        val userProfileResp = response.body()
        if (userProfileResp != null) {
            fragment.userProfile = userProfileResp
            // The paging helper may be absent. When present, item 0 is redrawn so it shows the new
            // post count.
            fragment.pagingHelper?.badgeCount = userProfileResp.posts
            fragment.pagingHelper?.notifyItemChanged(0)
            val user = userProfileResp.user
            try {
                // The avatar URL gets a 90x90 fit transform and is loaded at 90 pixels, cropped to
                // a circle, with a placeholder shown until it arrives.
                val transformedUrl: String? = ImageUrlTransforms.buildTransformedUrl(
                    user.photo,
                    "c_fit,h_90,q_auto,w_90"
                )
                Glide.with(fragment)
                    .load(transformedUrl)
                    .override(90)
                    .centerCrop().circleCrop().dontAnimate()
                    .placeholder(R.drawable.profile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(fragment.binding.imgAvatar)
                // The background loads only for a non-empty URL; otherwise the view keeps what it
                // already shows.
                if (!user.bgImg.isNullOrEmpty()) {
                    Glide.with(fragment)
                        .load(user.bgImg)
                        .placeholder(R.drawable.bg_user_profile)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(fragment.binding.imgBackground)
                }
                // A null name is stored as an empty string.
                fragment.pendingQuery = user.name ?: ""

                userProfileResp.pins
                // The ambassador and city-leader badges show only when their flag is exactly true;
                // null counts as false.
                fragment.binding.imgAmbassador.visibility = if (user.isAmbassador == true)
                    View.VISIBLE
                else View.GONE
                fragment.binding.tvName.text = user.name
                fragment.binding.tvCountry.text = user.countryName
                fragment.binding.tvIntro.text = user.intro
                // An empty intro is made INVISIBLE rather than GONE, so its space in the layout
                // stays reserved.
                fragment.binding.tvIntro.visibility = if (user.intro.isNullOrEmpty())
                    View.INVISIBLE
                else View.VISIBLE
                fragment.binding.profileInfo.tvEmail.setText(user.email)
                fragment.binding.profileInfo.tvWebsite.setText(user.website)
                fragment.binding.profileInfo.tvFollowings
                    .setText(PostsFragment.formatCount(true, userProfileResp.followings))
                fragment.binding.profileInfo.tvFollowers
                    .setText(PostsFragment.formatCount(true, userProfileResp.followers))
                fragment.binding.profileInfo.tvPins
                    .setText(PostsFragment.formatCount(true, userProfileResp.pins))
                val visibility = if (user.isCityLeader != true) View.INVISIBLE else View.VISIBLE
                fragment.binding.cityLeaderBadge.visibility = visibility
            } catch (e: Exception) {
            }
            // The countries adapter is set outside the try, so it is assigned even when filling
            // the views above throws.
            val countries = userProfileResp.countries

            // init the adapter
            fragment.binding.rvCountries.adapter = UserProfileFragment2.CountryAdapter(countries)
        }
    }

    override fun onFailure(call: Call<UserProfileResp?>, t: Throwable) {
    }

}
