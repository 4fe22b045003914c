/*
 * Holds a post service and a destination service. Each is selected by a qualifier annotation on
 * its constructor parameter, and both are exposed through ServiceProvider.
 */
package user

import com.pridatec.travel.api.PridatecDestinationService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.vmservice.DestinationService
import com.pridatec.travel.api.vmservice.PostService

class ServiceHolder constructor(@PridatecPostService val postService : PostService, @PridatecDestinationService val destinationService : DestinationService): ServiceProvider
