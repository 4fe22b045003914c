package user

import javax.inject.Inject

/** Injected into ViewModelHome and ViewModelPosts; they call nothing on it yet. */
class PostRepository @Inject constructor()
